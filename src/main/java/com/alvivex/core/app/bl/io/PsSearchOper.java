/*
 * Search operators named by two-letter codes, each paired with a readable description from desc();
 * valueOf needs the exact lowercase code.
 */
package com.alvivex.core.app.bl.io;

public enum PsSearchOper {
    eq("equal") ,
    ne("not equal") ,
    bw("begins with") ,
    bn("does not begin with") ,
    ew("ends with") ,
    en("does not end with") ,
    cn("contains") ,
    nc("does not contain") ,
    nu("is null") ,
    nn("is not null") ,
    in("is in") ,
    ni("is not in");
    
    private String desc;
    
    private PsSearchOper(String desc) {
        this.desc = desc;
    }
    
    public String desc() {
        return this.desc;
    }
    
}

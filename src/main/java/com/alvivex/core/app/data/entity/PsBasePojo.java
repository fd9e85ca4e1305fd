package com.alvivex.core.app.data.entity;

import com.alvivex.cm.utils.gen.AutoGen;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * Base POJO type for all POJO to extend from.<br>
 * If other applications need their specific POJO MappedSuperclass other than standard PsPojo, they can extend PsBasePojo and inject their own fields.
 * <p>
 * This class only contains the essential fields: the UUID key and the optimistic lock version.
 */
@MappedSuperclass
public abstract class PsBasePojo implements Serializable {

    private static final long serialVersionUID = 6289471230307949014L;

    public final static String REF_DELIM = " | ";
    /**
     * Prefix for the PsPojo.EXCLUDE entries. For example, ".version" becomes result.*\.version.
     */
    public final static String EXPFX = "result.*\\";

    /**
     * The key is assigned at construction, so a new instance has it before it is persisted.
     */
    @Id
    @Column(length = 50)
    private String uuid = AutoGen.randomUuid();

    /**
     * Maintained by JPA for optimistic locking.
     */
    @Version
    private long version;

    public String getUuid() {
        // A key set to null is regenerated, so this getter never returns null.
        if (uuid == null) {
            uuid = AutoGen.randomUuid();
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getVersion() {
        return version;
    }

    /**
     * All POJO must contain optimistic key - 'version'
     */
    public void setVersion(long version) {
        this.version = version;
    }

    public String toString() {
        return uuid;
    }

    /**
     * Equality and the hash code are based on the UUID only, so they hold even if the Pojo data changes.
     */
    @Override
    public boolean equals(Object obj) {
        // Two pojos are equal when their keys match, whatever their subclass or other field
        // values.
        if (obj instanceof PsBasePojo) {
            return getUuid().equals(((PsBasePojo) obj).getUuid());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getUuid().hashCode();
    }
    
}

/*
 * Creates annotation registries over one of three sources of URLs: the JVM class path, a web
 * application's WEB-INF classes and lib jars, or URLs given by the caller. Each call builds a new
 * registry, which scans those URLs when constructed.
 */
package com.alvivex.cm.utils.registry;

import com.alvivex.cm.utils.registry.scanno.ClassPathUrlProvider;
import com.alvivex.cm.utils.registry.scanno.ScannotationClassRegistry;

import java.net.URL;

import javax.servlet.ServletContext;

public class PsAnnoClassRegFactory {
    public static PsAnnoClassRegistry getRegistry() {
        URL[] urls = ClassPathUrlProvider.getClassPaths();
        return new ScannotationClassRegistry(urls);
    }
    
    
    public static PsAnnoClassRegistry getRegistry(ServletContext sctx) {
        URL[] urls = ClassPathUrlProvider.getClassPaths(sctx);
        return new ScannotationClassRegistry(urls);
    }
    
    public static PsAnnoClassRegistry getRegistry(URL[] urls) {
        return new ScannotationClassRegistry(urls);
    }
    
}

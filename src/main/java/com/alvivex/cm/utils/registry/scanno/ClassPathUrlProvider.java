/*
 * Collects URLs for annotation scanning, either from the JVM class path or from a servlet context.
 * In the servlet case the WEB-INF/classes URL is appended after the WEB-INF/lib jar URLs in a new
 * array.
 */
package com.alvivex.cm.utils.registry.scanno;

import java.net.URL;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.ArrayUtils;
import org.scannotation.ClasspathUrlFinder;
import org.scannotation.WarUrlFinder;

public class ClassPathUrlProvider {
    public static URL[] getClassPaths() {
        return ClasspathUrlFinder.findClassPaths();
    }
    
    public static URL[] getClassPaths(ServletContext sctx) {
        URL url = WarUrlFinder.findWebInfClassesPath(sctx);
        URL[] urls = WarUrlFinder.findWebInfLibClasspaths(sctx);
        return ArrayUtils.add(urls, url);
    }
}

package com.alvivex.cm.utils.registry.scanno;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.utils.lang.ObjectFactory;
import com.alvivex.cm.utils.registry.PsAnnoClassRegistry;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.scannotation.AnnotationDB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider Class to Load annotated classes.
 * Provider supports loading annotated classes at the field and methods level.
 * <code>
 *      private PsAnnoClassRegistry regi = PsAnnoClassRegFactory.getRegistry();
 *      ..
 *      Set&lt;Class&lt;?&gt;&gt; classes = regi.listClasses(Entity.class);
 * </code>
 * @see Entity
 * @see Transactional
 * @see ServiceMode
 * @see Startup
 * @see Shutdown
 */
public class ScannotationClassRegistry implements PsAnnoClassRegistry{
    private Logger logger = LoggerFactory.getLogger(getClass());
    private final AnnotationDB db;
    private final URL[] loadedUrls;

    /**
     * Initialize DB - Scan the given URLs and Build Index
     * @param urls local or remote URLs
     */
    public ScannotationClassRegistry(URL[] urls) {
        // Any scanning failure is wrapped in a SystemException, so construction either completes
        // with a built index or throws.
        try {
            loadedUrls = urls;
            db = new AnnotationDB();
            db.scanArchives(loadedUrls);
            db.setScanFieldAnnotations(true);
            db.setScanMethodAnnotations(true);
        }catch(Exception e) {
            throw new SystemException(PsRCm.text.anno_class_reg_init , e);
        }
    }
    
    /**
     * Returns the annotation database
     * @return - The annotation database
     */
    @Override
    public AnnotationDB getDb() {
        return db;
    }    
   
    /**
     * Returns annotated class names *
     * @param item - The Annotation
     * @return - The collection of class name strings
     */
    @Override
    public <A extends Annotation> Set<String> listClassNames(Class<A> item) {
         // The index is keyed by annotation class name. This returns null when no scanned class
         // carries the annotation.
         return db.getAnnotationIndex().get(item.getName());
    }
    
   /**
     * Returns annotated classes *
     * @param item - The Annotation
     * @return - The collection of Classes
     */
    @Override
    public <A extends Annotation> Set<Class<?>> listClasses(Class<A> item) {
        // Every indexed name is loaded through ObjectFactory. Any failure, including an annotation
        // with no indexed classes (a null name set), surfaces as a SystemException.
        try {
            Set<String> classNames = this.db.getAnnotationIndex().get(item.getName());
            Set<Class<?>> classes = new HashSet<Class<?>>();
            
            for(String s:classNames) {
                if(logger.isDebugEnabled()) {
                    logger.debug("Class Name: " + s );
                }
               
                Class<?> c = ObjectFactory.getClass(s);
                classes.add(c);
            }
            return classes;
        }catch(Exception e) {
            throw new SystemException(PsRCm.text.anno_class_load, e);
        }
    } 
    
    /**
     * Keeps only the classes of the requested type; the rest are dropped with a debug message.
     * Unlike the one-argument form, exceptions are not wrapped here, and an annotation with no
     * indexed classes throws NullPointerException.
     */
    @Override
    public <A extends Annotation,T> Set<Class<T>> listClasses(Class<A> item, Class<T> interfaceClazz) throws ClassNotFoundException{
        Set<String> classNames = listClassNames(item);
        Set<Class<T>> clazzes = new HashSet<Class<T>>();
        
        for(String cname: classNames) {
            if(logger.isDebugEnabled()) {
                logger.debug("Class Name: " + cname );
            }
            
            Class<T> c = ObjectFactory.getClass(cname,interfaceClazz);
            if(interfaceClazz.isAssignableFrom(c)) {
                clazzes.add(c);
            }else {
                if(logger.isDebugEnabled()) {
                    logger.debug("["+c+"] is not [" + interfaceClazz + "] Class Name: " + cname );
                }
            }
        }
        return clazzes;
    }
}

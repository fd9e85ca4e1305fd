package com.alvivex.cm.utils.registry;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.scannotation.AnnotationDB;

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
public interface PsAnnoClassRegistry {
    /**
     * Returns annotated class names *
     * @param item - The Annotation
     * @return - The collection of class name strings
     */
    public <A extends Annotation> Set<String> listClassNames(Class<A> item) ;
    
    /**
     * Returns annotated classes of the given type *
     * @param item - The Annotation
     * @param interfaceClazz It compares with anno class to check interface
     * @return - The collection of Classes
     */
    public <A extends Annotation,T> Set<Class<T>> listClasses(Class<A> item, Class<T> interfaceClazz) throws ClassNotFoundException;
    
    /**
     * Returns annotated classes *
     * @param item - The Annotation
     * @return - The collection of Classes
     */
    public <A extends Annotation> Set<Class<?>> listClasses(Class<A> item) ;
    
    /**
     * Returns the annotation database
     * @return The annotation database
     */
    public AnnotationDB getDb();
}

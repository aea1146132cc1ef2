/*
 * Abstract string-keyed store whose subclasses implement get and put for values.
 */
package com.lanveria.boyaaad.cache;

public abstract class Cache<T> {  
	  
    public abstract T get(String key) ;  
      
    public abstract void put(String key,T bitmap);
  
}

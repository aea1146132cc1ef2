/*
 * Stores bitmaps as PNG files under a directory and decodes them back, using the key as a file
 * path relative to that directory. get simply delegates to load, and put never overwrites a file
 * that already exists, so the first bitmap written for a key stays.
 */
package com.lanveria.boyaaad.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lanveria.boyaaad.image.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskCache extends Cache<Bitmap> {  
      
    /**
     * Root directory; keys are resolved against it, so a key containing slashes lands in
     * subdirectories.
     */
    File dir;  
    BitmapFactory.Options decodeOptions = ImageLoader.createDecodeOptions();
      
    public  DiskCache(File f){  
        this.dir=f;  
    }  
      
   
  
    public Bitmap get(String key) { 
        return load(key);  
    }
  
    /**
     * Skips an empty or null key or a null bitmap, and creates missing parent directories, giving
     * up silently if that fails.
     */
    public void put(String key,Bitmap value) {
  
        if(TextUtils.isEmpty(key) || value==null){  
            return;  
        }  
        File f = new File(dir,key);  
        if(f.exists()){  
            return;  
        }else{  
            File parent = f.getParentFile();  
            if(!parent.exists()){  
                if(!parent.mkdirs()){  
                    return;  
                }  
            }  
            FileOutputStream fos=null;  
            try {  
                fos = new FileOutputStream(f);  
                // PNG is lossless, so the quality argument 100 does not change the output.
                value.compress(Bitmap.CompressFormat.PNG, 100, fos);  
                fos.flush();  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
            } finally{  
                try {  
                    if(fos!=null)  
                        fos.close();  
                } catch (IOException e) {}  
            }  
        }  
  
    }
	
	 /**
	  * Returns null when the file is missing or cannot be opened, when decoding fails, or when
	  * decoding runs out of memory; decodeStream itself returns null for data it cannot decode.
	  */
	 public Bitmap load(String key){  
	        File f = new File(dir,key);  
	        Bitmap result = null;  
	        if(f.exists()){  
	            FileInputStream fis=null;  
	            try {  
	                fis = new FileInputStream(f);  
	                result = BitmapFactory.decodeStream(fis, null, decodeOptions);    
	            }catch (FileNotFoundException e) {  
	            }catch (OutOfMemoryError e) {  
	            }finally{  
	                if(fis!=null)  
	                    try {  
	                        fis.close();  
	                    } catch (IOException e) {  
	                        e.printStackTrace();  
	                    }  
	            }  
	        }  
	        return result;  
	    }  
  
}

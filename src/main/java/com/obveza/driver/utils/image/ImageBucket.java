/*
 * Holds one named group of images with their list and a separate count.
 */
package com.obveza.driver.utils.image;

import java.util.List;

public class ImageBucket {
    
    public String bucketName;
    public List<ImageBean> imageList;
    public int count = 0;

}

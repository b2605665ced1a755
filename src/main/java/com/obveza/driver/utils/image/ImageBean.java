package com.obveza.driver.utils.image;

/**
 * One picture of an ImageBucket.
 */
public class ImageBean {
}

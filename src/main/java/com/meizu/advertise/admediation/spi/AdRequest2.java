/*
 * Empty marker type with no methods, passed to FeedAdLoader.load.
 */
package com.meizu.advertise.admediation.spi;

public interface AdRequest2 {

}

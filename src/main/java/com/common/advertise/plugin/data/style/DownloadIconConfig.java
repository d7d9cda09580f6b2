package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Style of the download icon of feed ads.
 */
public class DownloadIconConfig implements Serializable {
    public Alpha alpha;
    public Size size;
    public Background defaultImage;
    public Color filterColor;
}

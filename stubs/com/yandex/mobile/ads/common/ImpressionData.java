// Stand-in for the Yandex Mobile Ads SDK: impression data (the stand-in passes null).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}

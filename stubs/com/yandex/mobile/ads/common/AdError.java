// Stand-in for the Yandex Mobile Ads SDK: a show error (the stand-in never fails a show).
package com.yandex.mobile.ads.common;

public class AdError {
}

// Stand-in for an obfuscated Yandex Mobile Ads internal: an ad asset, used by the app only as a type.
package yads;

public final class r90 {
}

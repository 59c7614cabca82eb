// Stand-in for an obfuscated Kotlin function type that the SDK hands to yads.o90.
package kotlin.jvm.functions;

public interface a {
}

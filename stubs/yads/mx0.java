// Stand-in for Yandex ads' obfuscated yads.mx0, used as a type only.
package yads;

public final class mx0 {
}

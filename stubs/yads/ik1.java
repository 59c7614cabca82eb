// Stand-in for Yandex ads' obfuscated yads.ik1, used as a type only.
package yads;

public final class ik1 {
}

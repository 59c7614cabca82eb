// Stand-in for Yandex ads' obfuscated comparator interface that a merged listener implements.
package yads;

public interface vk1 {
    int a(Object value);
}

/*
 * Empty marker interface; SdkManager's listener field has this type.
 */
package ru.cydatia.sdk;

public interface Marker2 {

}

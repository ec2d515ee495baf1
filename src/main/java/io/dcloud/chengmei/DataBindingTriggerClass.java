/*
 * Empty class in the app package with no members or behavior.
 */
package io.dcloud.chengmei;

public class DataBindingTriggerClass {
}

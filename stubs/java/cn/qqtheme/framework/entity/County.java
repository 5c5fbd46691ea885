/* Stand-in for AndroidPicker (cn.qqtheme.framework:WheelPicker): a county (district). */
package cn.qqtheme.framework.entity;

public class County extends Area {
}

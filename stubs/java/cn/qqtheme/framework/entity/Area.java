/* Stand-in for AndroidPicker (cn.qqtheme.framework:WheelPicker): what a province, city and county
   have in common, an id and a name; read by fastjson from JSON with "areaId" and "areaName". */
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

/*
 * One entry in a left-side list. Name and type are fixed after construction, and checked is the
 * only mutable state. The five-argument constructor also sets children, while the three-argument
 * one leaves children null.
 */
package com.teldalio.kid.market.app.entity;

import java.util.List;

/**
 * 分类/搜索页左侧一栏的一项。type: 0 推荐或热搜，1 品牌，2 分类（children 为其子分类）。
 */
public class SearchLeftModel {

    private String name;
    private boolean checked;
    private int type;
    private List<ChildrenBean> children;

    public SearchLeftModel(String id, String name, boolean checked, int type, List<ChildrenBean> children) {
        this.name = name;
        this.checked = checked;
        this.type = type;
        this.children = children;
    }

    public SearchLeftModel(String name, boolean checked, int type) {
        this.name = name;
        this.checked = checked;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Other entries are not cleared here, so keeping a single checked item is up to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }
}

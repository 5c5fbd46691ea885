/*
 * Carries the goods model by reference, so subscribers receive the exact instance passed in.
 */
package app.event;

import com.teldalio.kid.market.app.entity.GoodsModel;

/**
 * 商品详情里商品有变化（如收藏），列表页据此更新这一项。
 */
public class GoodsEvent {

    private GoodsModel goodsModel;

    public GoodsEvent(GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
    }

    public GoodsModel getGoodsModel() {
        return goodsModel;
    }
}

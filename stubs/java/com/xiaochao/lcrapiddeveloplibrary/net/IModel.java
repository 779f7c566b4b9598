package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.net.IModel: what XApi.getApiTransformer() asks
 * of a reply before passing it on.
 */
public interface IModel {
    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}

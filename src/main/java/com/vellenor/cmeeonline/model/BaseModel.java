package com.vellenor.cmeeonline.model;

import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

/**
 * Base of the server's replies. It has no fields, so Gson sees each field once, in the subclass.
 * No reply is an error to XApi.getApiTransformer(): every one reaches onNext, and the views read
 * State themselves.
 */
public class BaseModel implements IModel {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }
}

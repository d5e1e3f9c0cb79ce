// Stands in for the Cling helper library's IResponse: what a control call answered.
package com.nesp.android.cling.entity;

public interface IResponse<T> {
    T getResponse();
}

/*
 * Extends the model holder with a boolean checked flag, which stays false until set, plus Lombok
 * accessors and toString.
 */
package com.daltanix.club.bo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
public class BaseSelectedBO<T> extends BaseBO<T>{
    private boolean isChecked;

    public BaseSelectedBO() {
    }

    public BaseSelectedBO(T model) {
        super(model);
    }
}

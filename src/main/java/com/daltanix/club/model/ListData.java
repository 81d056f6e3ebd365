/*
 * Pairs pagination details with one list of items, each a BaseModel subclass, with generated
 * accessors and toString.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ListData<T extends BaseModel> {

    @Getter
    private Pagination pagination;//分页信息
    @Getter
    private List<T> items; //实体列表数据
}

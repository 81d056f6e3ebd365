/*
 * Holds a page's number and size together with the total item count.
 */
package com.daltanix.club.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Pagination implements Serializable {
    private int pageNumber;
    private int pageSize;
    private long totalCount;
}

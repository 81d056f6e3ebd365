/*
 * Generic holder that pairs one model object with Lombok-generated constructors and accessors.
 */
package com.daltanix.club.bo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class BaseBO<T> {
    private T model;
}

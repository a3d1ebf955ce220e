package com.yz.live.basicres.entity;

/**
 * Pairs a target item with the resource (such as its page position) it was found under.
 */
public class BeanContainer<T, R> {
    public T tartget;
    public R resource;

    public BeanContainer(T tartget, R resource) {
        this.tartget = tartget;
        this.resource = resource;
    }
}

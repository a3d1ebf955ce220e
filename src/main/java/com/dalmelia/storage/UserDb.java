package com.dalmelia.storage;

import java.util.List;

/**
 * Storage contract for IM user info rows of type T.
 */
public interface UserDb<T> {

    void insert(T user);

    void insertOrReplace(T user);

    void update(T user);

    void insert(List<T> users);

    void insertOrReplace(List<T> users);

    /**
     * Null when no row has this user id.
     */
    T queryById(Object userId);
}

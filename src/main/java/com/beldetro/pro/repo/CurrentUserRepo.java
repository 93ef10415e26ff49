/*
 * Process-wide holder of the logged-in user. The field is volatile, so a value set on one thread
 * is seen by reads on other threads.
 */
package com.beldetro.pro.repo;

import com.beldetro.pro.models.CurrentUser;

/**
 * The logged-in user, or null.
 */
public class CurrentUserRepo {

    private static volatile CurrentUser currentUser;

    public static CurrentUser getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(CurrentUser currentUser) {
        CurrentUserRepo.currentUser = currentUser;
    }
}

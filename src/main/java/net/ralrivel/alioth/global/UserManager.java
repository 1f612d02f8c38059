package net.ralrivel.alioth.global;

import net.ralrivel.alioth.entity.User;

/**
 * Holds the user that is logged in now; null until the web page saves one.
 */
public class UserManager {
    private static UserManager instance;
    private User currentUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user) {
        this.currentUser = user;
    }
}

/*
 * A lazily created singleton keeps one User in memory and reads the saved preference only when it
 * holds none.
 */
package net.ralrivel.alioth.global;

import net.ralrivel.alioth.entity.User;

/**
 * Holds the user that is logged in now: the one the web page saved last (kept in the preference
 * "user" across starts), null until the page saves one.
 */
public class UserManager {
    private static UserManager instance;
    private User currentUser;

    /**
     * Synchronized so two threads asking at once still share one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getCurrentUser() {
        // The preference is read only while no user is held; after that, later saves to the
        // preference are not seen until setCurrentUser replaces the user.
        if (currentUser == null) {
            currentUser = AppContext.getInstance().getPreference().getObject("user", User.class);
        }
        return currentUser;
    }

    public void setCurrentUser(User user) {
        // Changes only the copy in memory; passing null makes the next getCurrentUser read the
        // preference again.
        this.currentUser = user;
    }
}

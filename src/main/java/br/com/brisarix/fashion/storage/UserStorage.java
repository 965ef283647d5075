/*
 * Declares a single operation that persists a User.
 */
package br.com.brisarix.fashion.storage;

import br.com.brisarix.library.model.User;

public interface UserStorage {
    void saveUser(User user);
}

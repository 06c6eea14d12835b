/*
 * Listener told about an item picked by position and name, a person picked with a description, or
 * a dismissal.
 */
package br.com.velrerix.callbacks;

import br.com.velrerix.models.BasicUserPerson;

public interface UserSelectionListener {
    void onItemSelected(int position, String name);
    void onPersonSelected(BasicUserPerson user, String description);
    void onDismiss();
}

/*
 * Declares holder types for groups. Most are empty and carry no data beyond their class. One wraps
 * a TertiaryGroup list and one wraps an Android Context.
 */
package br.com.velrerix.events.auth;

import android.content.Context;

import br.com.velrerix.models.TertiaryGroup;

import java.util.List;

public class GroupHolders {

    public class ChurchListFailed {
    }

    /**
     * The list is stored by reference, so later changes to it by whoever built it are seen by any
     * holder of this wrapper.
     */
    public class GroupListWrapper {

        public List<TertiaryGroup> tertiaryGroups;

        public GroupListWrapper(List<TertiaryGroup> tertiaryGroups) {
            this.tertiaryGroups = tertiaryGroups;
        }
    }

    public class ChurchListRequest {
    }

    public class ChurchesChanged {
    }

    public class ChurchCacheRequest {
    }

    /**
     * Holds the given Context as a public field for as long as this object is kept.
     */
    public class SubgroupRequest {
        public Context context;

        public SubgroupRequest(Context context) {
            this.context = context;
        }
    }

}

package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.junit.Before;

/**
 * Base of these tests: ButterKnife's bound clicks are let through again, as the end of the last
 * tap would do; a test's new looper drops that pending turn, and the next tap would be lost.
 */
public abstract class MembersTest extends AppTest {

    @Before
    public void enableBoundClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}

import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** Runs each test of a subclass once in 5.0 (version 0) and once in 6.2 (version 1). */
@RunWith(Parameterized.class)
public abstract class BothVersions {

    @Parameters(name = "version {0}")
    public static Object[] versions() {
        return new Object[] {0, 1};
    }

    @Parameter
    public int version;
}

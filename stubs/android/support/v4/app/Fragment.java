// Stand-in for the Android support library's Fragment, which no registry reached here serves:
// the platform's own Fragment, so getActivity() and the platform fragment manager work.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}

/*
 * Keeps its own back stack of activity controllers and, at the same index, the request that
 * started each one, so the two lists always have the same length. start() launches the first
 * entry. run() advances the main looper in 50 ms steps and calls manage() after each step;
 * manage() launches newly started activities and tears down finished ones, returning results to
 * the caller beneath. tap(), find() and show() read the top of that stack and any shown dialogs,
 * so start() must come first; until then top() is null and they throw.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part of a run under Robolectric: starts the launcher activity, lets the main looper and
 * the background threads run, launches every activity the app starts and hands its result back to the
 * activity that asked for it, taps a view of the top window for the player and prints what the screen shows.
 */
public class Host {
    /**
     * Controllers from bottom to top; the last one is the activity the player sees.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity of the stack, what started it; request code -1 when no result was asked for. */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();

    /** Starts the launcher activity of the manifest. */
    public Host start() {
        // The launcher entry for this app's package supplies an intent whose component names the
        // activity class that launch() loads.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Request code -1 marks the launcher as started without asking for a result, so manage()
        // hands nothing back when it finishes.
        launch(new ShadowActivity.IntentForResult(launch, -1, null));
        return this;
    }

    /**
     * Null before start(), and again once every activity has finished and been removed.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for ms of its clock, in steps that give the background threads real time too. */
    public void run(long ms) {
        // Each step advances the looper clock by 50 ms, so run(100) makes two steps (t = 0, 50)
        // and run(120) makes three (t = 0, 50, 100).
        for (long t = 0; t < ms; t += 50) {
            try {
                // The 20 ms of real sleep lets threads the app started, such as HTTP requests,
                // progress and post to the main looper before it is idled.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and carries on with the step instead of ending the
                // run.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Called after every step, so an activity started or finished during that slice is
            // handled before the next one.
            manage();
        }
    }

    /**
     * Taps the view with this id name ("btn_ok", or "android:button1") in the top window that holds it, or a child
     * by position under it ("scrollView_Pay/0/2"); a tap on a disabled view does nothing.
     */
    public void tap(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " in any window");
        }
        // A disabled view is reported and not clicked, so a script can tap a button that is not
        // yet enabled without stopping the run.
        if (!view.isEnabled()) {
            System.out.println("system: " + idName + " is disabled");
            return;
        }
        view.performClick();
        // Gives the click's effects two looper steps before the next command.
        run(100);
    }

    public View find(String idName) {
        int slash = idName.indexOf('/');
        // A path such as "scrollView_Pay/0/2" first finds scrollView_Pay by id, then takes its
        // child 0 and that child's child 2.
        if (slash >= 0) {
            View view = find(idName.substring(0, slash));
            for (String child : idName.substring(slash + 1).split("/")) {
                // A null or non-group view makes every later step null, and so does an index out
                // of range, so the whole path yields null and tap() reports it; a step that is not
                // a number throws NumberFormatException.
                view = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(Integer.parseInt(child)) : null;
            }
            return view;
        }
        Activity activity = top();
        String pkg = activity.getPackageName();
        // The prefix switches the lookup to the framework package, so "android:button1" looks up
        // button1 there; 8 is the prefix's length.
        if (idName.startsWith("android:")) {
            pkg = "android";
            idName = idName.substring(8);
        }
        // getIdentifier gives 0 when the package has no such id.
        int id = activity.getResources().getIdentifier(idName, "id", pkg);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so the topmost showing dialog wins over older ones
        // and over the activity beneath.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        // The activity's own view tree is searched only when no showing dialog holds the id; an
        // unknown id gives null without a search.
        return id == 0 ? null : activity.findViewById(id);
    }

    /**
     * Prints, for each shown dialog and then the top activity, its class, the text of each visible text view and the
     * address each visible WebView loaded.
     */
    public void show() {
        // Unlike find(), dialogs are printed oldest first, and the activity comes last.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("screen: " + dialog.getClass().getName());
                show(dialog.getWindow().getDecorView());
            }
        }
        System.out.println("screen: " + top().getClass().getName());
        show(top().getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first; an invisible or gone view hides its whole subtree.
     */
    private void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Views without a positive id print no name; framework ids get the "android:" prefix, the
        // same form find() accepts.
        if (view.getId() > 0) {
            String pkg = view.getResources().getResourcePackageName(view.getId());
            id = (pkg.equals("android") ? "android:" : "") + view.getResources().getResourceEntryName(view.getId()) + " ";
        }
        if (view instanceof TextView) {
            System.out.println("  " + id + "\"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " disabled"));
        } else if (view instanceof WebView) {
            System.out.println("  " + id + "web " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void launch(ShadowActivity.IntentForResult request) {
        Intent intent = request.intent;
        // An intent without an explicit component can't be mapped to a class here, so it is only
        // reported, and the stack and requests stay unchanged.
        if (intent.getComponent() == null) {
            System.out.println("system: no activity here opens " + intent.getAction() + " " + intent.getData());
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The current top is paused before the new activity is set up, the same order in which
            // Android pauses a caller before its callee comes up.
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            System.out.println("system: starts " + type.getSimpleName());
            // setup() takes the new activity through create, start and resume, so it is on top and
            // resumed.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            // Added right after its controller so both lists keep one index per activity.
            requests.add(request);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches what an activity started, and closes finished activities, handing their results back. */
    private void manage() {
        // Scans from top to bottom. After any change it sets i to stack.size(), which the loop's
        // i-- turns into the new top index, so the scan starts over.
        for (int i = stack.size() - 1; i >= 0; i--) {
            // The next pending start is taken and consumed one at a time, so an activity that
            // started two others launches them over two passes.
            ShadowActivity.IntentForResult next = shadowOf(stack.get(i).get()).getNextStartedActivityForResult();
            if (next != null) {
                launch(next);
                i = stack.size();
                continue;
            }
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                // Only a finishing top activity hands back its result and resumes the one below; a
                // finishing activity lower down was already paused and is only removed.
                boolean wasTop = i == stack.size() - 1;
                ShadowActivity shadow = shadowOf(activity);
                // Removed at the same index as its controller so the two lists stay aligned.
                ShadowActivity.IntentForResult request = requests.remove(i);
                System.out.println("system: " + activity.getClass().getSimpleName() + " finished with result "
                        + shadow.getResultCode());
                ActivityController<? extends Activity> controller = stack.remove(i);
                if (wasTop) {
                    // Only the top activity was resumed, so only it needs pausing before stop and
                    // destroy.
                    controller.pause();
                }
                controller.stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    Activity caller = top();
                    // A negative request code, like the launcher's -1, means no result was asked
                    // for, so none is delivered.
                    if (request.requestCode >= 0) {
                        // receiveResult takes the intent that started the finished activity, which
                        // is why the request entry is kept until now.
                        shadowOf(caller).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.get(stack.size() - 1).resume();
                }
                i = stack.size();
            }
        }
    }
}

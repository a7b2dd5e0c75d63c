/*
 * Holds either a one-shot latch released by task callbacks or a plain list, picked by the
 * constructor's kind. With kind 1, success, failure and cancellation each count the latch down, so
 * a thread waiting on it resumes whatever the outcome. The script adapter uses kind 0 as its pool
 * of reusable label chips.
 */
package app.scriptlist;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LatchHolder implements OnCanceledListener, OnSuccessListener, OnFailureListener {
    /**
     * Typed Object because it holds a CountDownLatch or a LinkedList; callers cast it to whichever
     * their kind created.
     */
    public final Object holder;

    // Kind 1 holds a latch for task callbacks; any other kind holds a list.
    public LatchHolder(int kind) {
        switch (kind) {
            case 1:
                this.holder = new CountDownLatch(1);
                return;
            default:
                this.holder = new LinkedList<>();
                return;
        }
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.holder).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.holder).countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.holder).countDown();
    }
}

/*
 * Runs queued marker animations on the main thread in batches of up to ten per message. Each
 * handled message starts one batch. While work remains it reposts itself after 10 ms. Once the
 * queue is empty it unregisters its idle hook and wakes any thread waiting on emptyCondition.
 * While registered as an idle handler, each idle moment of the main looper posts another message,
 * so draining continues between other main-thread work. The queue, lock and idleRegistered flag
 * are shared by these steps.
 */
package app.cluster2;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationQueue extends Handler implements MessageQueue.IdleHandler
{
   public static final ClusterManagerCompanion Companion = new ClusterManagerCompanion();

   public final ReentrantLock lock = new ReentrantLock();
   public final LinkedList queue = new LinkedList();
   /**
    * Signalled once the queue drains; a waiter must hold lock, just as the signalling code does.
    */
   public final Condition emptyCondition = lock.newCondition();

   public boolean idleRegistered;

   public AnimationQueue()
   {
      super(Looper.getMainLooper());
   }

   /**
    * Polls the head and runs it as a 0-to-1 float animator with the shared decelerate
    * interpolator, so the MarkerAnimation receives every frame and the end callback; an empty
    * queue does nothing.
    */
   public final void startNextAnimation()
   {
      if (!queue.isEmpty())
      {
                 MarkerAnimation animation = (MarkerAnimation) queue.poll();
         // Throws NullPointerException if a null entry was queued.
         animation.getClass();
         ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
         ClusterRenderer.Companion.getClass();
         animator.setInterpolator(ClusterRenderer.decelerateInterpolator);
         animator.addUpdateListener(animation);
         animator.addListener(animation);
         animator.start();
      }
   }

   @Override
   public void handleMessage(Message msg)
   {
      Intrinsics.checkNotNullParameter(msg, "msg");
      if (!idleRegistered)
      {
         // Process queued animations while the main thread is idle.
         Looper.myQueue().addIdleHandler(this);
         idleRegistered = true;
      }
      // Drops pending repeats, so a delayed message and an idle-posted one do not stack extra
      // batches.
      removeMessages(0);
      lock.lock();
      try
      {
         // With 25 queued, the first message starts 10 and reposts; the next starts 10; the third
         // starts the last 5, finds the queue empty and stops.
         for (int i = 0; i < 10; i++)
         {
            startNextAnimation();
         }
         boolean empty;
         try
         {
            // lock is reentrant, so this nested lock and unlock only change its hold count.
            lock.lock();
            empty = queue.isEmpty();}
         finally
         {
            lock.unlock();
         }

         if (!!empty)
         {
            idleRegistered = false;
            Looper.myQueue().removeIdleHandler(this);
            // signalAll requires lock to be held, which the outer lock() guarantees here.
            emptyCondition.signalAll();
         }
         else
         {
            sendEmptyMessageDelayed(0, 10L);
         }
      }
      finally
      {
         lock.unlock();
      }
   }

   @Override
   public boolean queueIdle()
   {
      sendEmptyMessage(0);
      // Returning true keeps this handler registered; only handleMessage removes it.
      return true;
   }
}

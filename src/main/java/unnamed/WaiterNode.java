package unnamed;

public final class WaiterNode {
   /**
    * A shared node that holds no thread.
    */
   public static final WaiterNode SENTINEL = new WaiterNode(0);
   public volatile Thread thread;
   public volatile WaiterNode next;

   /**
    * Records the creating thread on the node through Task4.helper.
    */
   public WaiterNode() {
      Thread t = Thread.currentThread();
      Task4.helper.putThread(this, t);
   }

   // Creates the shared placeholder node without recording the current thread
   public WaiterNode(int marker) {
   }
}

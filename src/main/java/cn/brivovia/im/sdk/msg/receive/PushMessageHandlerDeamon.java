/*
 * Separates delivery from handling. process enqueues each push on an unbounded queue, and one
 * background thread started by the constructor takes messages in arrival order. It offers each
 * message to the handlers in array order until one returns true, so all handler work runs one
 * message at a time off the caller's thread.
 */
package cn.brivovia.im.sdk.msg.receive;

import com.tencent.mars.sample.wrapper.remote.Message;
import com.tencent.mars.sample.wrapper.remote.PushMessageHandler;

import java.util.concurrent.LinkedBlockingQueue;

public class PushMessageHandlerDeamon implements PushMessageHandler {

    public static final String TAG = "PushMessageHandlerDeamon";

    public LinkedBlockingQueue<Message> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Order matters, because the first handler returning true stops the chain.
     */
    public BusinessPushMessageHandler[]  handlers = new BusinessPushMessageHandler[]{new MessageHandler()};
    public Thread receiverThread;

    public PushMessageHandlerDeamon(){
        startReceiver();
    }

    @Override
    public void process(Message push) {
        messageQueue.offer(push);
    }

    public void startReceiver(){
        // The guard keeps repeated calls from starting a second thread; the constructor already
        // calls this.
        if(receiverThread == null){
            receiverThread = new Thread(receiveTask,"PUSH-RECEIVER");
            receiverThread.start();
        }
    }

    /**
     * handler线程
     */
    public final Runnable receiveTask = new Runnable() {
        @Override
        public void run() {
            while(true){
                try {
                    Message message = messageQueue.take();
                    if(message != null){
                        for(int i = 0; i < handlers.length; i++){
                            BusinessPushMessageHandler item = handlers[i];
                            if(item.handleMessage(message)){
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // A runtime exception from a handler is printed and the loop moves to the next
                    // message.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // After an interrupt the loop pauses 500 ms and continues, so the thread never
                    // exits.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        //nop
                    }
                }
            }
        }
    };
}

package app.socket.core;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * tcp queue
 */
public class TcpQueue {
	
	/** instance map **/
	public static HashMap<String,TcpQueue> instances = new HashMap<String,TcpQueue>();
	/** queue **/
	public LinkedBlockingQueue<TcpPackage> packages = null;

	/**
	 * constructor
	 */
	public TcpQueue() {
		// The queue is unbounded, so offer never fails for lack of capacity.
		packages = new LinkedBlockingQueue<TcpPackage>();
	}
	
	/**
	 * instance
	 * @param key key
	 * @return TcpQueue
	 */
	public static synchronized TcpQueue getInstance(String key){
		if(instances.get(key) == null)
			synchronized (TcpQueue.class) {
				if(instances.get(key) == null)
					instances.put(key, new TcpQueue());
			}
		return instances.get(key);
	}
	
	/**
	 * clear
	 */
	public void clear(){
		// Drops every pending package that has not been taken yet.
		if (packages != null) {
			packages.clear();
		}
	}
	
	/**
	 * offer
	 * @param packet package
	 */
	public void offer(TcpPackage packet){
		packages.offer(packet);
	}

	/**
	 * take
	 * @return TcpPackage TcpPackage
	 * @throws InterruptedException InterruptedException
	 */
	public TcpPackage take() throws InterruptedException{
		return packages.take();
	}

}

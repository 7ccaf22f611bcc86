package org.jaldator.playback2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

/**
 * 负责绘制谱面的线程
 * 
 */
final class DrawThread extends Thread {
	/**
	 * Owning view; the column list, bitmaps, column positions, margin and the ticker are read from
	 * it on every frame.
	 */
	final PlaybackView view;
	
	private SurfaceHolder surfaceHolder = null;
	/**
	 * Checked once per pass, so clearing it ends the loop only after the current frame is posted.
	 */
	volatile boolean running = true;
	private Canvas canvas = null;
	private int bitmapKey = 0;
	private int drawY = 0;
	
	/**
	 * Clearing running ends the loop after the current frame; surfaceDestroyed then releases the
	 * wait by clearing the ticker's flag.
	 */
	final void pause() {
		running = false;
	}
	
	public DrawThread(PlaybackView view, SurfaceHolder holder) {
		this.view = view;
		surfaceHolder = holder;
	}
	
	@Override
	public final void run() {
		while (running)
			try {
				// Reread each pass, so a ticker replaced on the view is used from the next frame
				// on.
				Ticker ticker = view.ticker;
				// 等待绘制信号：标志为false时才开始绘制，开始后立即将其置为true
				while (ticker.drawing) {
					// 休眠5毫秒后循环，可降低该线程的CPU占用
					try {
						Thread.sleep(5);
					} catch (Exception e) {}
				}
				// 已经收到绘制信号，拿出画布
				ticker.drawing = true;
				canvas = surfaceHolder.lockCanvas(null);
				if (canvas == null) {
					/* 如果获取画布不成功，则不执行后续的绘制操作，
					 * 重新进入循环，继续等待绘制信号 */
					continue;
				}
				// 上次绘制使用过的画布先刷成纯黑，然后才开始绘制
				canvas.drawColor(Color.BLACK);
				for (int i = 0; i < view.columnCount; i++)
					if (view.columns.get(i).getFlags() != 0) {
						bitmapKey = view.columns.get(i).bitmapId;
						drawY = view.columns.get(i).positionY;
						/* 沿6根琴弦逐一判断，
						 * 只为有手指按住的琴弦绘制位图 */
						for (int j = 0; j < 6; j++)
							if (view.columns.get(i).fingers[j] != -1)
								canvas.drawBitmap(view.bitmaps.get(bitmapKey),
										view.columnPositions[j]-view.margin/2,
										drawY, null);
					}
			} catch (Exception e) {
				// do nothing for any exception while the thread is running
			} finally {
				// Each successful lockCanvas has to be paired with unlockCanvasAndPost, even when
				// drawing throws, or the surface stays locked.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
					// Forgotten once posted, so a pass that fails before lockCanvas posts nothing.
					canvas = null;
				}
			}
	}
}

/*
 * Supplies hard-coded guitar chord shapes as one list for each of the seven letters C, D, E, F, G,
 * A and B. Each ChordShape pairs a chord name with a six-character pattern. Each static getter
 * builds its list from an array the first time it is called. It then stores the list in a static
 * cache and returns that same list object on later calls. No call order is needed. The getters are
 * static, so they run without getInstance, and the caches persist for as long as the class stays
 * loaded.
 */
package org.jaldator.music;

import java.util.Arrays;
import java.util.List;

import org.jaldator.chord.ChordShape;

/**
 * 提供和弦的管理.
 * 
 */
public final class ChordLibrary {
	/**
	 * Singleton holder, created on the first getInstance call. The chord getters are static and
	 * read nothing from this object.
	 */
	private static ChordLibrary instance = null; 
	
	/*
	 * 内存缓存.
	 */
	private static List cChords = null;
	/**
	 * Each cache field, like cChords above, stays null until its own getter first runs. It then
	 * holds that getter's list permanently, because no code here clears it.
	 */
	private static List dChords = null;
	private static List eChords = null;
	private static List fChords = null;
	private static List gChords = null;
	private static List aChords = null;
	private static List bChords = null;
	
	private ChordLibrary() { }
	
	public static ChordLibrary getInstance() {
		if(null == instance) {
			instance = new ChordLibrary();
		}
		return instance;
	}
	
	/**
	 * 获取C大调的和弦 ('c')
	 */
	public static List getCChords() {
		/*
		 * 该函数将实现两个功能: 
		 * 1. 提供C大调的和弦信息
		 * 2. 将资源加载到内存缓存中进行管理
		 */
		List temp = null;

		/*
		 * 1. 如果缓存中有c大调的和弦，则返回缓存中的数据
		 * 2. 如果缓存中没有，则临时创建一个数据
		 */
		if(null != cChords) {
			// Cache hit: the list built on an earlier call is returned, so every caller shares one
			// list object.
			temp = cChords;
		} else {
			// Eleven shapes, so the list has size 11, and its order follows this array.
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("C", "x32010"), 
					new ChordShape("Cm", "xx1013"), 
					new ChordShape("C7", "x32310"), 
					new ChordShape("C11", "xx3333"), 
					new ChordShape("C6", "x32210"), 
					new ChordShape("C6/9", "x32233"), 
					new ChordShape("C7/6", "x1221x"), 
					new ChordShape("C9", "332333"), 
					new ChordShape("Cm6", "x31213"), 
					new ChordShape("Cm7", "x31313"), 
					new ChordShape("Cm9", "x31333") };
			// Arrays.asList wraps the array as a fixed-size list. A set() call changes the element
			// seen by every later caller, while add() or remove() throw
			// UnsupportedOperationException.
			temp = Arrays.asList(shapeArray);
			
			/*
			 * 3. 将产生的数据加载到缓存中，以供后面使用
			 */
			cChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取D大调的和弦 ('d')
	 */
	public static List getDChords() {
		List temp = null;
		
		if(null != dChords) {
			temp = dChords;
		} else {
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("D", "x00232"), 
					new ChordShape("Dm", "xx0231"), 
					new ChordShape("D5", "x0023x"), 
					new ChordShape("D6", "xx0202"), 
					new ChordShape("D7", "x00212"), 
					new ChordShape("D9", "443444"), 
					new ChordShape("D11", "xx2213"), 
					new ChordShape("Dm6", "xx0201"), 
					new ChordShape("Dm7", "xx0211"), 
					new ChordShape("Dm9", "xx2211"), 
					new ChordShape("Dsus4", "xx0233") };
			temp = Arrays.asList(shapeArray);
			
			// Caching before the return means a second getDChords call skips building the array.
			dChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取E大调的和弦 ('e')
	 */
	public static List getEChords() {
		List temp = null;
		
		if(null != eChords) {
			temp = eChords;
		} else {
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("E", "022100"), 
					new ChordShape("Em", "022000"), 
					new ChordShape("E5", "022xxx"), 
					new ChordShape("E6", "022120"), 
					new ChordShape("E7", "020130"), 
					new ChordShape("E9", "022132"), 
					new ChordShape("E11", "222234"), 
					new ChordShape("Em6", "022020"), 
					new ChordShape("Em7", "020030"), 
					new ChordShape("Em9", "022032"), 
					new ChordShape("Esus4", "022200") };
			temp = Arrays.asList(shapeArray);
			
			eChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取F大调的和弦 ('f')
	 */
	public static List getFChords() {
		List temp = null;
		
		if(null != fChords) {
			temp = fChords;
		} else {
			// Fourteen shapes, the largest of the seven lists. C, D, E, G and B each have 11, and
			// A has 13.
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("F", "133211"), 
					new ChordShape("Fm", "133111"), 
					new ChordShape("F5", "133xxx"), 
					new ChordShape("F6", "133231"), 
					new ChordShape("F7", "131241"), 
					new ChordShape("F9", "131213"), 
					new ChordShape("F11", "xx1313"), 
					new ChordShape("F13", "131233"), 
					new ChordShape("F6/9", "13x233"), 
					new ChordShape("F7/6", "1x123x"), 
					new ChordShape("Fm6", "133131"), 
					new ChordShape("Fm7", "131131"), 
					new ChordShape("Fm9", "xx1113"), 
					new ChordShape("Fsus4", "xx3311") };
			temp = Arrays.asList(shapeArray);
			
			fChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取G大调的和弦 ('g')
	 */
	public static List getGChords() {
		List temp = null;

		if(null != gChords) {
			temp = gChords;
		} else {
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("G", "320003"), 
					new ChordShape("Gm", "xx0333"), 
					new ChordShape("G5", "xx0033"), 
					new ChordShape("G6", "320000"), 
					new ChordShape("G7", "320001"), 
					new ChordShape("G9", "320201"), 
					new ChordShape("G6/9", "3x223x"), 
					new ChordShape("G7/6", "xx3000"), 
					new ChordShape("Gm6", "x12333"), 
					new ChordShape("Gm7", "xx3333"), 
					new ChordShape("Gsus4", "xx0013") };
			temp = Arrays.asList(shapeArray);
			
			gChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取A大调的和弦 ('a')
	 */
	public static List getAChords() {
		List temp = null;
		
		if(null != aChords) {
			temp = aChords;
		} else {
			// Thirteen shapes, so getAChords().size() is 13.
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("A", "x02220"), 
					new ChordShape("Am", "x02210"), 
					new ChordShape("A5", "x022xx"), 
					new ChordShape("A6", "x02222"), 
					new ChordShape("A7", "002223"), 
					new ChordShape("A9", "x02423"), 
					new ChordShape("A11", "020223"), 
					new ChordShape("A7/6", "x02022"), 
					new ChordShape("A6/9", "222222"), 
					new ChordShape("Am6", "x02212"), 
					new ChordShape("Am7", "x02213"), 
					new ChordShape("Am9", "x02413"), 
					new ChordShape("Asus4", "x02230") };
			temp = Arrays.asList(shapeArray);
			
			aChords = temp;
		}

		return temp;
	}
	
	/**
	 * 获取B大调的和弦 ('b')
	 */
	public static List getBChords() {
		List temp = null;
		
		if(null != bChords) {
			temp = bChords;
		} else {
			ChordShape shapeArray[] = new ChordShape[] { new ChordShape("B", "x24442"), 
					new ChordShape("Bm", "x24432"), 
					new ChordShape("B5", "x244xx"), 
					new ChordShape("B7", "x21202"), 
					new ChordShape("B6", "224444"), 
					new ChordShape("B11", "x22222"), 
					new ChordShape("B13", "221224"), 
					new ChordShape("B7/6", "x2x244"), 
					new ChordShape("B6/9", "x21122"), 
					new ChordShape("B9", "221222"), 
					new ChordShape("Bsus4", "x24400") };
			temp = Arrays.asList(shapeArray);
			
			// Stored before returning, so the first call and every later call hand back the
			// identical list.
			bChords = temp;
		}

		return temp;
	}

}// end of class ChordLibrary

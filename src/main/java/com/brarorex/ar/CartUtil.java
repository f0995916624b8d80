/*
 * Decides at random whether something counts as rare. The rare string is parsed as an integer
 * probability and compared with a uniform draw. A non-numeric value prints its stack trace and
 * yields false.
 */
package com.brarorex.ar;

import java.util.Random;

public class CartUtil {

	public static boolean isRare(String rare){
		int probability = 0;
		try{
			probability = Integer.parseInt(rare);
			Random random = new Random();
			// nextInt(10001) gives 0..10000, so rare "2500" is true for r 0..2499: 2500 chances in
			// 10001.
			int r = random.nextInt(10000+1);
			if(r < probability){
				return true;
			}
			return false;
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isRare(String rare, int denominator){
		int probability = 0;
		try{
			probability = Integer.parseInt(rare);
			Random random = new Random();
			int r = random.nextInt(denominator);
			if(r < probability){
				return true;
			}
			return false;
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return false;
	}
}

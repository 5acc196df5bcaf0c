/*
 * Picks a random int that differs from except, falling back to a fixed value after repeated
 * clashes.
 */
package com.solvirex.common.utility;

import java.util.Random;

public class RandomGenrator
{
    public static int generateRandomNumberWithExcepts(int start, int end, int except)
    {
        Random rand = new Random();
        // The first draw falls in 0..end.
        int i = Math.abs(rand.nextInt()) % (end + 1);
        int exceptCtr = 0;
        while (i == except)
        {
            System.out.println("Regenrate :");
            // Retries draw from 1..end, which needs end greater than 0 because nextInt rejects a
            // bound of zero or less.
            i = rand.nextInt(end) + 1;
            if (++exceptCtr > 1)    // fall back after repeated attempts
            {
                System.out.println("to many attempts :");
                // With except 1, alternative skips both edge checks and, since 1 is odd, returns
                // start, so the fallback is 0.
                i = alternative(0, 3, 1);
            }
        }
        return i;
    }

    /**
     * Example: alternative(0, 3, 2) matches neither edge, and 2 is even, so it returns 3.
     */
    public static int alternative(int start, int end, int except)
    {
        if (except == start)
        {
            return start + 1;
        }
        else if (except == end)
        {
            return end - 1;
        }
        else
        {
            if (except % 2 == 0)
            {
                return end;
            }
            else
            {
                return start;
            }
        }
    }
}

/*
 * Pairs cell coordinates with a rank so that cells sort in ascending order of rank. Rank starts at
 * 0, compareRank returns only -1, 0 or 1, and compareTo throws ClassCastException for arguments
 * that are not CellRank.
 */
package com.nd.hilauncherdev.launcher;

class CellRank implements Comparable {

    private int[] cellCoords;
    private int rank;
    public CellRank(int[] cellCoords) {
        this.cellCoords = cellCoords;
    }

    public int compareRank(CellRank anotherRank) {
        return (rank - anotherRank.rank == 0) ? 0 : (rank - anotherRank.rank > 0 ? 1 : -1);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int[] getCellCoords() {
        return this.cellCoords;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareRank((CellRank) another);
    }
}

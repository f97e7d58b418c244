/*
 * Keeps elements in a typed backing array that starts with 100 slots and doubles when full; find
 * and both removals scan from the end comparing references with ==, and removals shift later
 * elements left so order is kept.
 */
package chr.runtime.util;

import java.lang.reflect.Array;

/**
 * A simple growable array of elements, compared by identity.
 */

public class FastArray<C> {
	Class type;
	C[] data;
	@SuppressWarnings("unchecked")
	public FastArray(C t){
		type = t.getClass();
		data = (C[]) Array.newInstance(type, 100);
	}
	@SuppressWarnings("unchecked")
	public FastArray(Class t){
		type = t;
		data = (C[]) Array.newInstance(type, 100);
	}
	int size = 0;
	@SuppressWarnings("unchecked")
	public void add(C v) {
		// Capacity doubles, so adding the 101st element grows the array from 100 to 200 slots.
		if (size ==data.length){

			C[] newData =(C[]) Array.newInstance(type, data.length*2);
			for (int x=0;x<data.length;x++){
				newData[x] = data[x];
			}
			data = newData;
		}
		data[size] = v;
		size++;
	}
	public C removeLast(){
		size--;
		C r = data[size];
		// Nulling the vacated slot drops the array's reference to the removed element.
		data[size] = null;
		return r;
	}
	public int find(C v){

		for (int pos=size-1;pos>=0;pos--){
			if (data[pos] == null) return -1;
			if (data[pos] == v) return pos;
		}
		return -1;
	}
	public void remove(int pos){
		int c;
		// Each later element moves one slot left, then the old last slot is nulled.
		for (c=pos;c<size-1;c++){
			data[c]=data[c+1];
		}
		data[c] = null;
		size--;
	}
	public void remove(C v){
		for (int pos=size-1;pos>=0;pos--){
			if (data[pos] == v){
				pos++;
				for (;pos<size;pos++){
					data[pos-1]=data[pos];
				}
				data[size-1] = null;
				size--;
				return;
			}
		}
	}
	public void clear(){
		for (int x=0;x<size;x++){
			data[x]=null;
		}
		size =0;
	}
}
